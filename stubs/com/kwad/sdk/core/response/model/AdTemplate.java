// Stand-in for the Kuaishou ad SDK: the server template of an ad (its ad infos).
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public List<AdInfo> adInfoList = new ArrayList<>();
}
