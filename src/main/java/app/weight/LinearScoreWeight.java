/*
 * Adds to each IpRankModel's grade a score up to getWeight() that shrinks linearly as failCount
 * rises; isEnabled reports false.
 */
package app.weight;

import ipmodel.IpRankModel;
import app.filter.FilterChain;
import app.filter.Stage;

import java.util.ArrayList;

//失败次数（线性）
public class LinearScoreWeight implements Stage {
    @Override
    public void process(ArrayList<IpRankModel> ipModelList) {
        float maxFailCount = 0f;
        for (IpRankModel ipModel : ipModelList) {
            maxFailCount = Math.max(maxFailCount, (float) ipModel.failCount);
        }

        // An empty list or all-zero failure counts leaves every grade unchanged and avoids
        // dividing by zero.
        if (maxFailCount == 0f) return;

        // Example: weight 10, failCounts 0, 2, 4 give max 4 and unit 2.5, so grades gain 10, 5 and
        // 0.
        float scoreUnit = getWeight() / maxFailCount;
        for (IpRankModel ipModel : ipModelList) {
            //失败次数扣分
            ipModel.grade += getWeight() - ipModel.failCount * scoreUnit;
        }
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public float getWeight() {
        return FilterChain.weightOne;
    }
}
