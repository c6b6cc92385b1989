/*
 * Builds a vertical stack of three rows from the same item layout and lets callers fill each row
 * with an image string loaded through Glide and a count text. init inflates and adds the rows and
 * tags each with its type constant. findViews then binds each row's children, and initLayout
 * writes the default titles. Clicks on any row come to this class, which passes the row's tag to a
 * single listener as the type.
 */
package com.rendarel.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendarel.R;

public class MainExtendLayout extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * These type values are stored as row tags and passed to OnMainExtendClickListener.onClick: 0
     * for grid, 1 for similar, 2 for space.
     */
    public static final int GRID_LAYOUT = 0;
    public static final int SIMILAR_LAYOUT = 1;
    public static final int SPACE_LAYOUT = 2;
    public static final int TAG = 0;
    //-------------------------布局控件-----------------------
    private View mGrid_beautify;
    private View mFind_similar;
    private View mSpace_insufficient;
    //--------------------------控件初始化----------------------
    private ImageView mGrid_imageView;
    private TextView mGrid_textView1;
    private TextView mGrid_textView2;
    private TextView mGrid_textView3;

    private OnMainExtendClickListener onMainExtendClickListener;

    private ImageView mSimilar_imageView;
    private TextView mSimilar_textView1;
    private TextView mSimilar_textView2;

    private ImageView mSpace_imageView;
    private TextView mSpace_textView1;
    private TextView mSpace_textView2;

    private int typedArrayInt;


    public MainExtendLayout(Context context) {
        super(context);
        // Stored before init so the set*Layout calls can pass it to Glide.
        this.context = context;
        init(context);

    }

    public MainExtendLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public MainExtendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        this.setOrientation(VERTICAL);
        mGrid_beautify = LayoutInflater.from(context).inflate(R.layout.item_home_extend, this, false);
        addView(mGrid_beautify);
        // Each row is inflated on its own and then added, so each reference is its row and not
        // this layout. The tag is what onClick hands to the listener as the type.
        mGrid_beautify.setTag(GRID_LAYOUT);
        mGrid_beautify.setOnClickListener(this);

        mFind_similar = LayoutInflater.from(context).inflate(R.layout.item_home_extend, this, false);
        addView(mFind_similar);
        mFind_similar.setTag(SIMILAR_LAYOUT);
        mFind_similar.setOnClickListener(this);

        mSpace_insufficient = LayoutInflater.from(context).inflate(R.layout.item_home_extend, this, false);
        addView(mSpace_insufficient);
        mSpace_insufficient.setTag(SPACE_LAYOUT);
        mSpace_insufficient.setOnClickListener(this);


        // This must run after all three rows are inflated. The rows share ids, so each lookup is
        // scoped to its own row; a lookup on this layout would find the first row's views.
        findViews(mGrid_beautify, mFind_similar, mSpace_insufficient);
    }

    //找到自定义布局控件的id
    private void findViews(View grid_beautify_view, View similar_photos_view, View space_phone_view) {
        mGrid_imageView = grid_beautify_view.findViewById(R.id.iv_extend);
        mGrid_textView1 = grid_beautify_view.findViewById(R.id.tv_extend_one);
        mGrid_textView2 = grid_beautify_view.findViewById(R.id.tv_extend_two);
        mGrid_textView3 = grid_beautify_view.findViewById(R.id.tv_extend_right);

        mSimilar_imageView = similar_photos_view.findViewById(R.id.iv_extend);
        mSimilar_textView1 = similar_photos_view.findViewById(R.id.tv_extend_one);
        mSimilar_textView2 = similar_photos_view.findViewById(R.id.tv_extend_two);

        mSpace_imageView = space_phone_view.findViewById(R.id.iv_extend);
        mSpace_textView1 = space_phone_view.findViewById(R.id.tv_extend_one);
        mSpace_textView2 = space_phone_view.findViewById(R.id.tv_extend_two);

        initLayout();
    }

    private void initLayout() {

        // Null arguments keep whatever the item layout shows for the image and count. So this call
        // only sets the titles and hides the grid row's right text.
        setGridLayout(null, null);
        setSimilarLayout(null, null);
        setSpaceLayout(null, null);

    }

    //重设第一种自定义布局
    public void setGridLayout(String imageString, String groupCount) {

        // A null image string leaves the current picture. Any other value is loaded by Glide into
        // the row's image view, using the context stored by the constructor.
        if (imageString != null) {
            Glide.with(context)
                    .load(imageString).into(mGrid_imageView);
        }
        // The title is reset from resources on every call, whatever the arguments.
        mGrid_textView1.setText(getResources().getString(R.string.Grid_beautification));
        if (groupCount != null) {
            mGrid_textView2.setText(groupCount);
        }

        // INVISIBLE keeps the view's space in the row; the other two rows leave their
        // tv_extend_right as the layout defines it.
        mGrid_textView3.setVisibility(INVISIBLE);
    }

    //重设第二种自定义布局
    public void setSimilarLayout(String imageString, String groupCount) {

        // Same null rules as setGridLayout, applied to the second row; its right text view is left
        // untouched.
        if (imageString != null) {
            Glide.with(context)
                    .load(imageString).into(mSimilar_imageView);
        }
        mSimilar_textView1.setText(getResources().getString(R.string.Find_similar_photos));
        if (groupCount != null) {
            mSimilar_textView2.setText(groupCount);
        }


    }

    //重设第三种自定义布局
    public void setSpaceLayout(String imageString, String groupCount) {

        // Same null rules again, applied to the third row.
        if (imageString != null) {
            Glide.with(context)
                    .load(imageString).into(mSpace_imageView);
        }
        mSpace_textView1.setText(getResources().getString(R.string.Mobile_phone_in_good_condition));
        if (groupCount != null) {
            mSpace_textView2.setText(groupCount);
        }
    }

    /**
     * Replaces any earlier listener; null turns click forwarding off.
     */
    public void setOnMainExtendClickListener(OnMainExtendClickListener onClickListener) {

        this.onMainExtendClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {

        if (this.onMainExtendClickListener != null) {
            // The tag is the autoboxed type int set in init, so the cast holds for all three rows.
            // A click with no listener set does nothing.
            this.onMainExtendClickListener.onClick((Integer) v.getTag());
        }
    }

    public interface OnMainExtendClickListener {
        void onClick(int type);
    }

}
