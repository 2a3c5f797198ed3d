// Stand-in for www.linwg.org.lib (LCardView shadow card layout): an AndroidX CardView, which draws
// the rounded card and its shadow.
package www.linwg.org.lib;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class LCardView extends CardView {

    public LCardView(Context context) {
        this(context, null);
    }

    public LCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
