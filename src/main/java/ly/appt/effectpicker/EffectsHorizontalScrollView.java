/*
 * Shows the effects as a horizontal row of EffectView buttons, with this view as the click
 * listener for every button. A tap applies a purchased effect through the model or opens the
 * model's product interstitial for a locked one. The model must be set before taps do anything.
 */
package ly.appt.effectpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import ly.appt.blazar.Model;
import ly.appt.model.Effect;

/**
 * A row of effect buttons. A tap on a free or bought effect applies it; a locked one opens its
 * product interstitial.
 */
public class EffectsHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {

    private final LinearLayout mContainer;
    private Model model;

    public EffectsHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A HorizontalScrollView holds a single child, so all buttons go into this one horizontal
        // container.
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);
    }

    public void setModel(Model model) {
        this.model = model;
    }

    public LinearLayout getContainer() {
        return mContainer;
    }

    public void addEffects(Effect[] effects) {
        // Clears the old buttons first, so each call replaces the row instead of adding to it.
        mContainer.removeAllViews();
        for (Effect effect : effects) {
            EffectView effectView = new EffectView(getContext(), effect);
            effectView.setOnClickListener(this);
            mContainer.addView(effectView);
        }
    }

    // Refreshes each button's lock badge.
    public void update() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((EffectView) mContainer.getChildAt(i)).updateBadge();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored before setModel is called and while an interstitial is showing.
        if (model == null || model.isShowingProductInterstitial) {
            return;
        }
        // The cast holds because only EffectView buttons get this listener.
        Effect effect = ((EffectView) v).getEffect();
        if (effect.isPurchased()) {
            model.setEffect(effect);
        } else {
            model.showProductInterstitial(effect);
        }
    }
}
