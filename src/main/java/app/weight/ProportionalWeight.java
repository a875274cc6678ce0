/*
 * Adds to each IpRankModel's grade a share of getWeight() proportional to its feedbackSuccCount,
 * relative to the largest such count in the list.
 */
package app.weight;

import ipmodel.IpRankModel;
import app.filter.FilterChain;
import app.filter.Stage;

import java.util.ArrayList;

//成功次数（按比例）
public class ProportionalWeight implements Stage {
    @Override
    public void process(ArrayList<IpRankModel> ipModelList) {
        float maxSuccCount = 0f;
        for (IpRankModel ipModel : ipModelList) {
            maxSuccCount = Math.max(maxSuccCount, (float) ipModel.feedbackSuccCount);
        }

        // An empty list or all-zero counts leaves grades unchanged and avoids dividing by zero.
        if (maxSuccCount == 0f) return;

        // Example: weight 6, counts 3 and 6 give unit 1, so grades gain 3 and 6.
        float scoreUnit = getWeight() / maxSuccCount;
        for (IpRankModel ipModel : ipModelList) {
            ipModel.grade += ipModel.feedbackSuccCount * scoreUnit;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public float getWeight() {
        return FilterChain.weightFive;
    }
}
