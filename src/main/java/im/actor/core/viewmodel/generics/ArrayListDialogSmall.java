/*
 * Concrete list type for DialogSmall elements; its get override just returns the inherited
 * ArrayList result.
 */
package im.actor.core.viewmodel.generics;

import im.actor.core.viewmodel.DialogSmall;

import java.util.ArrayList;

public class ArrayListDialogSmall extends ArrayList<DialogSmall> {
    public ArrayListDialogSmall() {
    }

    @Override
    public DialogSmall get(int index) {
        return super.get(index);
    }
}
