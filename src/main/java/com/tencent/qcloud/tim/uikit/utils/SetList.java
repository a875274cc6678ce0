package com.tencent.qcloud.tim.uikit.utils;

import java.util.ArrayList;
import java.util.Collection;

/** A list that holds each element once: adding an element it already holds (equals) changes nothing. */
public class SetList<T> extends ArrayList<T> {

    public SetList() {
    }

    @Override
    public boolean add(T t) {
        return !contains(t) && super.add(t);
    }

    @Override
    public void add(int index, T element) {
        if (!contains(element)) super.add(index, element);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        boolean changed = false;
        for (T t : c) changed |= add(t);
        return changed;
    }
}
