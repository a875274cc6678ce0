/*
 * Adds a score that falls linearly over the 24 hours since each IpRankModel's lastSuccTime,
 * reaching 0.1 at exactly one day.
 */
package app.weight;

import ipmodel.IpRankModel;
import app.filter.FilterChain;
import app.filter.Stage;

import java.util.ArrayList;

//最后成功时间（持续下降）
public class TimeDecayWeight implements Stage {
    @Override
    public void process(ArrayList<IpRankModel> ipModelList) {
        float scoreUnit = getWeight() / (24f * 60f);//分钟
        for (IpRankModel ipModel : ipModelList) {
            // Whole minutes since the last success, truncated by integer division.
            long time = (System.currentTimeMillis() - ipModel.lastSuccTime) / 1000 / 60;
            if (time > 24f * 60f) {
                //时间过久，不计算分
                continue;
            }

            // Example: weight 24 gives unit 1/60 per minute; 120 minutes ago adds 24 - 2 + 0.1 =
            // 22.1.
            ipModel.grade += getWeight() - time * scoreUnit + 0.1;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public float getWeight() {
        return FilterChain.weightTwo;
    }
}
