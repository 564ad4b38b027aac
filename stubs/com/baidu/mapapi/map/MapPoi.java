// Stand-in for the Baidu Map SDK: a base-map point of interest that was tapped (never tapped here).
package com.baidu.mapapi.map;

public class MapPoi {
}
