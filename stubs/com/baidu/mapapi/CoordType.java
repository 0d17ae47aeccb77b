// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: coordinate system names.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL, GCJ02
}
