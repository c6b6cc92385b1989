/*
 * Empty interface implemented by RealmDataSource; it declares no methods.
 */
package com.rendarel.model.data;

public interface DataSource {

}
