/*
 * Inflates a banner layout into itself and sends clicks to an optional listener. The close icon
 * reports a close click and then hides the banner, while a click elsewhere reports a content
 * click.
 */
package com.welvelix.photoeditor.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.welmero.photoeditor.R;

public class ProBottomBannerView extends RelativeLayout {


    /**
     * May stay null, and the click lambdas read it at click time, so setListener works before or
     * after init.
     */
    private OnProBottomBannerViewClickListener mListener;

    public void setListener(OnProBottomBannerViewClickListener listener) {
        mListener = listener;
    }

    public ProBottomBannerView(Context context) {
        this(context, null);
    }

    public ProBottomBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProBottomBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot true, inflate returns this view, so the content click listener below
        // sits on the banner itself.
        View contentView = inflater.inflate(R.layout.view_pro_bottom_banner, this, true);

        View ivClose = contentView.findViewById(R.id.iv_pro_bottom_banner_close);
        ivClose.setOnClickListener((v) ->  {
            if (mListener != null) {
                mListener.onCloseClicked();
            }
            // The banner hides after the callback, whether or not a listener is set.
            setVisibility(View.GONE);
        });

        contentView.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onContentClicked();
            }
        });

    }

    public interface OnProBottomBannerViewClickListener {
        void onCloseClicked();
        void onContentClicked();
    }
}
