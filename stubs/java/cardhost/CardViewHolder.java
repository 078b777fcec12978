// Stand-in for androidx.cardview's CardViewDelegate (package-private in cardview 1.0.0): the card's
// background drawable, the card view, and the shadow padding it applies.
package cardhost;

import android.graphics.drawable.Drawable;
import android.view.View;

public class CardViewHolder {
    public Drawable background;
    public View cardView;

    public CardViewHolder(View cardView, Drawable background) {
        this.cardView = cardView;
        this.background = background;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        cardView.setPadding(left, top, right, bottom);
    }
}
