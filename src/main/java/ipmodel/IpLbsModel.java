/*
 * Pairs an integer area id with a latitude/longitude string; it has no logic beyond construction
 * and toString.
 */
package ipmodel;

public class IpLbsModel {
    public IpLbsModel(){}

    public IpLbsModel(int id, String latlng) {
        this.lbsId = id;
        this.latLng = latlng;
    }

    //id
    public int lbsId;
    //经纬度
    public String latLng;

    @Override
    public String toString() {
        return "IpLbsModel{" +
                "id=" + lbsId +
                ", latlng='" + latLng + '\'' +
                '}';
    }
}
