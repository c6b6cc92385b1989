/*
 * Holds one feed page as a list of posts, each a holder of four strings whose equals and hashCode
 * agree, so posts work in hash-based collections and in list lookups.
 */
package com.rendarel.model.bean;

import java.util.Arrays;
import java.util.List;

/**
 * One page of the discover feed, parsed by Gson from {"data":[{"user","photo","date","avatar"}]}.
 */
public class FindBean {
    /**
     * With no initializer or setter this stays null until a parser fills it, and getData hands out
     * this same list object rather than a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One post. Equal when all four fields are equal, so a page fetched again is recognised.
     */
    public static class DataBean {
        private String user;
        private String photo;
        private String date;
        private String avatar;

        public String getUser() {
            return user;
        }

        public String getPhoto() {
            return photo;
        }

        public String getDate() {
            return date;
        }

        public String getAvatar() {
            return avatar;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Using getClass rather than instanceof means a subclass instance never equals a
            // DataBean, which keeps equals symmetric.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            DataBean other = (DataBean) o;
            return equal(user, other.user) && equal(photo, other.photo)
                    && equal(date, other.date) && equal(avatar, other.avatar);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares, nulls included, so equal posts
            // always share a hash code.
            return Arrays.hashCode(new Object[]{user, photo, date, avatar});
        }

        private static boolean equal(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }
}
