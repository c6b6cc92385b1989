/*
 * Two public fields holding a total and a free amount, assigned directly.
 */
package com.rendarel.model.bean;

public class SDCardInfo {
    public long total;
    public long free;
}
