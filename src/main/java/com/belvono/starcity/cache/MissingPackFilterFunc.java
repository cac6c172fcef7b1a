/*
 * A Func1 predicate that returns manager.isLocalPackMissing for each pack. Used with filter, it
 * lets through only the packs for which that check is true.
 */
package com.belvono.starcity.cache;

import com.belvono.starcity.model.EmoticonPack;

import rx.functions.Func1;

final class MissingPackFilterFunc implements Func1<EmoticonPack, Boolean> {
    private final EmoticonManager manager;

    private MissingPackFilterFunc(EmoticonManager manager) {
        this.manager = manager;
    }

    public static Func1<EmoticonPack, Boolean> of(EmoticonManager manager) {
        return new MissingPackFilterFunc(manager);
    }

    @Override
    public Boolean call(EmoticonPack pack) {
        return manager.isLocalPackMissing(pack);
    }
}
