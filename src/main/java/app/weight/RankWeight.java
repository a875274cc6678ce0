/*
 * Scores each IpRankModel by its rtt: lower rtt earns more, and entries marked unavailable lose
 * the full weight.
 */
package app.weight;

import ipmodel.IpRankModel;
import app.filter.FilterChain;
import app.filter.Stage;

import java.util.ArrayList;

//ping延时（线性+负分）
public class RankWeight implements Stage {
    @Override
    public void process(ArrayList<IpRankModel> ipModelList) {
        float maxRtt = 0f;
        for (IpRankModel ipModel : ipModelList) {
            //过滤不可用的
            if (ipModel.rtt != 9999) {
                maxRtt = Math.max(maxRtt, (float) ipModel.rtt);
            }
        }

        // Returns early when the list is empty or every rtt is 9999 or zero, so even unavailable
        // entries then keep their grade.
        if (maxRtt == 0f) return;

        // Example: weight 20, rtts 50, 100, 9999 give max 100 and unit 0.2, so grades change by
        // +15, +5 and -20.
        float scoreUnit = getWeight() / maxRtt;
        for (IpRankModel ipModel : ipModelList) {
            if (ipModel.rtt == 9999) {
                //不可用负分
                ipModel.grade -= getWeight();
            } else if (ipModel.rtt > 0) {
                //responseMs扣分（最小5分）
                ipModel.grade += getWeight() - ipModel.rtt * scoreUnit + 5f;
            }
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public float getWeight() {
        return FilterChain.weightThree;
    }
}
