// Stand-in for AndroidAutoSize (me.jessyan.autosize): marks a page that keeps the display's own density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
