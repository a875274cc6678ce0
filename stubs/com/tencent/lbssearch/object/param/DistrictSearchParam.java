// Stand-in for Tencent LBS search's district query (com.tencent.lbssearch.object.param).
package com.tencent.lbssearch.object.param;

public class DistrictSearchParam {
}
