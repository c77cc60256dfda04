/*
 * Stand-in for me.wangyuwei.flipshare's FlipShareView, with only the members that HomeFragment calls:
 * a popup over the activity that lists its items under the anchor, without animation, and reports the
 * tapped item's position; a tap beside the items closes it.
 */
package me.wangyuwei.flipshare;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FlipShareView extends LinearLayout {
    private OnFlipClickListener listener;

    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    private FlipShareView(Activity activity, View anchor, List<ShareItem> items, int backgroundColor) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        setBackgroundColor(backgroundColor);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        setPadding(0, location[1] + anchor.getHeight(), 0, 0);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            ShareItem item = items.get(i);
            TextView view = new TextView(activity);
            view.setText(item.title);
            view.setTextColor(item.titleColor);
            view.setBackgroundColor(item.bgColor);
            view.setPadding(24, 16, 24, 16);
            view.setCompoundDrawablePadding(16);
            view.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), item.icon), null, null, null);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                    listener.onItemClick(position);
                }
            });
            addView(view);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                listener.dismiss();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnFlipClickListener(OnFlipClickListener listener) {
        this.listener = listener;
    }

    private void close() {
        ((ViewGroup) getParent()).removeView(this);
    }

    public static class Builder {
        private final Activity activity;
        private final View anchor;
        private final List<ShareItem> items = new ArrayList<ShareItem>();
        private int backgroundColor;

        public Builder(Activity activity, View anchor) {
            this.activity = activity;
            this.anchor = anchor;
        }

        public Builder addItem(ShareItem item) {
            items.add(item);
            return this;
        }

        // The stand-in shows its items without animation.
        public Builder setAnimType(int type) {
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public FlipShareView create() {
            return new FlipShareView(activity, anchor, items, backgroundColor);
        }
    }
}
