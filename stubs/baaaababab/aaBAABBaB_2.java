// Stand-in for FlycoTabLayout (com.flyco.tablayout): the library's OnTabSelectListener under its shrunk name.
package baaaababab;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface aaBAABBaB_2 extends OnTabSelectListener {
}
