package com.lanmenex.smartlife.blemesh.model;

import java.io.Serializable;

/**
 * 网络中的配网者
 */
public class Provisioner implements Serializable {
}
