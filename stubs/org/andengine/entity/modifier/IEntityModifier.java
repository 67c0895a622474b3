// Stand-in for AndEngine's IEntityModifier: changes an entity over its updates.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

public interface IEntityModifier extends IModifier<IEntity> {

    /** Called on each update of the entity it is registered on; the first call starts it. */
    void onUpdate(float pSecondsElapsed, IEntity pItem);

    interface IEntityModifierListener {

        void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem);

        void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem);
    }
}
