// Stand-in for Unity Ads' placement content: the app uses it only as a field type.
package com.unity3d.services.monetization.placementcontent.ads;

public class ShowAdPlacementContent {
}
