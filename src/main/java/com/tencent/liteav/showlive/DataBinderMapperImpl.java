/*
 * Routes data binding lookups for this module's five layouts to their binding classes. A layout
 * resource id is first turned into a local index from 1 to 5 through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag is then checked against that layout's marker string before the Impl class is
 * built. getLayoutId runs the reverse path, from marker tag to resource id, through
 * InnerLayoutIdLookup. Layouts this mapper does not know yield null or 0, leaving them to the
 * mappers returned by collectDependencies.
 */
package com.tencent.liteav.showlive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_SHOWLIVEBANTALKFRAGMENT = 1;

  private static final int LAYOUT_SHOWLIVEBLACKLISTFRAGMENT = 2;

  private static final int LAYOUT_SHOWLIVEONLINEAUDIENCEFRAGMENT = 3;

  private static final int LAYOUT_SHOWLIVEOVERLIVE = 4;

  private static final int LAYOUT_SHOWLIVERANKAUDIENCEFRAGMENT = 5;

  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for an absent key, which getDataBinder
   * reads as a layout that is not its own.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showlive_ban_talk_fragment, LAYOUT_SHOWLIVEBANTALKFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showlive_black_list_fragment, LAYOUT_SHOWLIVEBLACKLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showlive_online_audience_fragment, LAYOUT_SHOWLIVEONLINEAUDIENCEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showlive_over_live, LAYOUT_SHOWLIVEOVERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.showlive_rank_audience_fragment, LAYOUT_SHOWLIVERANKAUDIENCEFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: a layout id from another module gives 0, skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // Without a tag the view cannot be matched to a marker string, so this fails hard instead
        // of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SHOWLIVEBANTALKFRAGMENT: {
          // For example, the tag layout/showlive_ban_talk_fragment_0 yields a
          // BanTalkDataBindingImpl; any other tag on this layout throws IllegalArgumentException
          // naming the value received.
          if ("layout/showlive_ban_talk_fragment_0".equals(tag)) {
            return new BanTalkDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for showlive_ban_talk_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWLIVEBLACKLISTFRAGMENT: {
          if ("layout/showlive_black_list_fragment_0".equals(tag)) {
            return new LiveBlacklistDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for showlive_black_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWLIVEONLINEAUDIENCEFRAGMENT: {
          if ("layout/showlive_online_audience_fragment_0".equals(tag)) {
            return new LiveOnlineAudienceDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for showlive_online_audience_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWLIVEOVERLIVE: {
          if ("layout/showlive_over_live_0".equals(tag)) {
            return new LiveOverDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for showlive_over_live is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOWLIVERANKAUDIENCEFRAGMENT: {
          if ("layout/showlive_rank_audience_fragment_0".equals(tag)) {
            return new LiveRankAudienceDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for showlive_rank_audience_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root lookups: after the null or empty check and the tag check, every path ends in
    // null, so none of these five layouts is built from several root views here.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, the same value that getDataBinder's lookup treats as unknown.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to _all; any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Three further mappers, the base adapters mapper and two library modules, which can be asked
    // for layouts this mapper returns null for.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.tencent.qcloud.tuicore.DataBinderMapperImpl());
    result.add(new com.tencent.qcloud.tuikit.tuibarrage.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  /**
   * Keys are the root tag strings, and each must equal the literal checked in getDataBinder for
   * the same layout, or binding and lookup disagree.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/showlive_ban_talk_fragment_0", R.layout.showlive_ban_talk_fragment);
      sKeys.put("layout/showlive_black_list_fragment_0", R.layout.showlive_black_list_fragment);
      sKeys.put("layout/showlive_online_audience_fragment_0", R.layout.showlive_online_audience_fragment);
      sKeys.put("layout/showlive_over_live_0", R.layout.showlive_over_live);
      sKeys.put("layout/showlive_rank_audience_fragment_0", R.layout.showlive_rank_audience_fragment);
    }

    private InnerLayoutIdLookup() {}
  }
}
