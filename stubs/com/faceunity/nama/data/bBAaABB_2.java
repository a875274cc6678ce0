// Stand-in for the FaceUnity beauty SDK's face-beauty model (com.faceunity.nama.data, renamed bBAaABB_2 in the code):
// the beauty parameters by name, as the beauty panel sets them and the app saves them.
package com.faceunity.nama.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class bBAaABB_2 {
    public final Map<String, Double> params = new LinkedHashMap<>();
}
