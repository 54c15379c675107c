/*
 * One effect button, inflated from R.layout.effect_view. It shows the effect's image and title,
 * and a lock badge that is visible only while the effect is not purchased.
 */
package ly.appt.effectpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ly.appt.R;
import ly.appt.model.Effect;

/**
 * One effect button: its image, its title, a selection frame and a lock badge while it is not
 * bought.
 */
public class EffectView extends LinearLayout {

    private final Effect effect;

    public EffectView(Context context, Effect effect) {
        super(context);
        this.effect = effect;
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.effect_view, this, true);
        setEffectButtonImage(effect.getImageResource());
        ((TextView) findViewById(R.id.effect_text)).setText(effect.getTitle());
        updateBadge();
    }

    public Effect getEffect() {
        return effect;
    }

    public void setEffectButtonImage(int resId) {
        ((ImageView) findViewById(R.id.effect_image)).setImageResource(resId);
    }

    /**
     * Package-private so that EffectsHorizontalScrollView.update can refresh the badge after a
     * purchase.
     */
    void updateBadge() {
        findViewById(R.id.effect_image_badge).setVisibility(effect.isPurchased() ? View.GONE : View.VISIBLE);
    }
}
