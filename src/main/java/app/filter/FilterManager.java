/*
 * Lazily creates one shared FilterManager that owns a FilterChain and forwards lists of two or
 * more entries to it.
 */
package app.filter;

import ipmodel.IpRankModel;

import android.content.Context;

import java.util.ArrayList;

public class FilterManager implements Filter {

        public static volatile FilterManager instance;
        public FilterChain chain = null;

        public FilterManager() {
            chain = new FilterChain();
        }

        public static FilterManager getInstance(Context context) {
            // The fast path skips locking once an instance exists; volatile makes it visible
            // across threads.
            if (instance != null) {
                return instance;
            }
            synchronized (FilterManager.class) {
                if (instance == null) {
                    instance = new FilterManager();
                }
            }
            return instance;
        }

        // 只有多于一条数据时才需要排序
        @Override
        public void filter(ArrayList<IpRankModel> ipRankModels) {
            // Lists of zero or one entry are left untouched, grades included.
            if (ipRankModels.size() > 1) {
                chain.run(ipRankModels);
            }
        }
    }
