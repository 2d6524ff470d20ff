/*
 * Holds the child views of one list row so the click listeners can reach a row's position and
 * widgets through the view tag.
 */
package com.garravik.biz.page;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ArticleViewHolder
{
    final ArticleListAdapter adapter;
    ImageView avatar;
    TextView detailText;
    ImageView cover;
    TextView nickname;
    TextView timeText;
    ImageView thumbnail;
    ImageView picture;
    ImageView playIcon;
    TextView countText;
    Button replyButton;
    EditText inputText;
    /**
     * Must be set before the row can be clicked, because both article click listeners unbox it
     * after reading the tag.
     */
    Integer position;
    RelativeLayout headerLayout;
    LinearLayout picsRow1;
    LinearLayout picsRow2;
    LinearLayout footerLayout;
    
    ArticleViewHolder(final ArticleListAdapter adapter) {
        this.adapter = adapter;
    }
}
