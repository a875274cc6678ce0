/*
 * Contract for components that take a list of IpRankModel entries and return nothing.
 */
package app.filter;

import ipmodel.IpRankModel;

import java.util.ArrayList;

public interface Filter {
    void filter(ArrayList<IpRankModel> ipRankModels);
}
