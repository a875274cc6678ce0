/*
 * Mutable entry of a string tag, integer rank and level, and a double weight, each with a getter
 * and setter.
 */
package app.photo.model;

public class WeightedEntry {

    public String tag;
    public int rank;
    public int level;
    /**
     * The field initializer runs in both constructors, so 0.4 remains only after the
     * three-argument one; the four-argument constructor then overwrites it with its own weight.
     */
    public double weight = 0.4;

    public WeightedEntry(String tag, int rank, int level) {
        this.tag = tag;
        this.rank = rank;
        this.level = level;
    }

    public WeightedEntry(String tag, int rank, int level, double weight) {
        this.tag = tag;
        this.rank = rank;
        this.level = level;
        this.weight = weight;
    }

    public int getLevel() {
        return level;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public String getTag() {
        return tag;
    }

    public double getWeight() {
        return weight;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
