/*
 * Holds four weighting stages and runs the enabled ones over a list of IpRankModel entries. run
 * first resets every entry's grade to zero, then hands the whole list to each enabled stage in
 * list order, so later stages see what earlier ones wrote.
 */
package app.filter;

import app.weight.PriorityWeight;
import app.weight.ProportionalWeight;
import app.weight.RankWeight;
import app.weight.TimeDecayWeight;

import ipmodel.IpRankModel;

import java.util.ArrayList;

/**
 * 过滤链 责任链模式
 */
public class FilterChain {
    public ArrayList<Stage> stages;
    public static float weightOne = 10f;
    public static float weightTwo = 10f;
    public static float weightThree = 70f;
    public static float weightFour = 10f;
    public static float weightFive = 30f;

    public FilterChain() {
        // Insertion order is execution order: rank, proportional, priority, then time decay.
        stages = new ArrayList<>(4);
        stages.add(new RankWeight());
        stages.add(new ProportionalWeight());
        stages.add(new PriorityWeight());
        stages.add(new TimeDecayWeight());
    }


    // 清零分数后依次执行启用的Stage
    public void run(ArrayList<IpRankModel> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (IpRankModel model : data) {
            if (model != null)
                model.grade = 0.0f;
            else
                return;
        }
        for (Stage s : stages) {
            if (s.isEnabled()) {
                s.process(data);
            }
        }
    }
}
