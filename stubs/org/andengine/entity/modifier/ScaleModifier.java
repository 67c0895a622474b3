// Stand-in for AndEngine's ScaleModifier: scales the entity from/to over its duration.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class ScaleModifier extends SpanModifier {

    public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
        super(pDuration, pFromScale, pToScale);
    }

    @Override
    protected void onSetValue(final IEntity pItem, final float pValue) {
        pItem.setScale(pValue);
    }
}
