/*
 * Groups a list of similar pictures under one int time value and formats that time as a readable
 * date.
 */
package com.rendarel.model.bean;

import com.rendarel.util.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SimilarPicFolder implements Serializable {
    private int timeName;
    private List<SimilarPic> mSimilarPics;

    public int getTime() {
        return timeName;
    }

    public void setTime(int timeName) {
        this.timeName = timeName;
    }

    public List<SimilarPic> getSimilarPics() {
        return mSimilarPics;
    }

    public void setSimilarPics(List<SimilarPic> similarpics) {
        this.mSimilarPics = similarpics;
    }

    /**
     * Treats timeName as seconds since the epoch and multiplies it by 1000L. Because that factor
     * is a long, a value such as 2,000,000,000 does not overflow int. Calendar uses the default
     * time zone and a zero-based month, which DateUtils.getMonth turns into text for a result of
     * the form "<month> <day>, <year>".
     */
    public String getDate() {
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(new Date(timeName * 1000L));
        int year = rightNow.get(Calendar.YEAR);
        int monthInt = rightNow.get(Calendar.MONTH);
        int dayOfMonth = rightNow.get(Calendar.DATE);
        String month = DateUtils.getMonth(monthInt);
        return month + " " + dayOfMonth + ", " + year;
    }
}
