package com.garvolix.libs.http;

// SKELETON-D
public class JsonRequestParameters {
}
