/*
 * Exposes the opacity of a ViewGroup's children as one animatable Float property, so a single
 * animator can fade all of them together. Setting stores the value in a view tag and copies it
 * onto each current child; getting reads the tag back, and a group that was never set reports 1.0.
 * Children added later do not get the value until it is set again.
 */
package app.animation;

import android.util.Property;
import android.view.ViewGroup;

import com.google.android.material.R;

public class ChildrenAlphaProperty extends Property<ViewGroup, Float> {
    public static final Property<ViewGroup, Float> childrenAlpha = new ChildrenAlphaProperty("childrenAlpha");

    private ChildrenAlphaProperty(String alpha) {
        super(Float.class, alpha);
    }

    public Float getChildrenAlpha(ViewGroup viewGroup) {
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        return alpha != null ? alpha : 1.0f;
    }

    public void setChildrenAlpha(ViewGroup group, Float value) {
        // A null value throws here, before the tag or any child is changed.
        float floatValue = value.floatValue();
        // The current value is kept as a tag so it can be read back by getChildrenAlpha.
        group.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            group.getChildAt(i).setAlpha(floatValue);
        }
    }

    @Override
    public Float get(ViewGroup viewGroup) {
        return getChildrenAlpha(viewGroup);
    }

    @Override
    public void set(ViewGroup group, Float value) {
        setChildrenAlpha(group, value);
    }
}
