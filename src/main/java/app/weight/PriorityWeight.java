/*
 * Adds to each IpRankModel's grade a share of getWeight() proportional to its successCount,
 * relative to the largest successCount in the list.
 */
package app.weight;

import ipmodel.IpRankModel;
import app.filter.FilterChain;
import app.filter.Stage;

import java.util.ArrayList;

//优先级（按比例）
public class PriorityWeight implements Stage {
    @Override
    public void process(ArrayList<IpRankModel> ipModelList) {
        float maxSuccCount = 0f;
        for (IpRankModel ipModel : ipModelList) {
            maxSuccCount = Math.max(maxSuccCount, (float) ipModel.successCount);
        }

        // An empty list or all-zero counts leaves grades unchanged and avoids dividing by zero.
        if (maxSuccCount == 0f) return;

        // Example: weight 8, counts 1 and 4 give unit 2, so grades gain 2 and 8.
        float scoreUnit = getWeight() / maxSuccCount;
        for (IpRankModel ipModel : ipModelList) {
            ipModel.grade += ipModel.successCount * scoreUnit;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public float getWeight() {
        return FilterChain.weightFour;
    }
}
