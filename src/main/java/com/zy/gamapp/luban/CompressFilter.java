package com.zy.gamapp.luban;

/** Decides per image path whether it is compressed; images it refuses are handed back as they are. */
public interface CompressFilter {
    boolean apply(String path);
}
