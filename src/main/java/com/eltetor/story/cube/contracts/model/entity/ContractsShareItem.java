/*
 * Holds a share channel number used as a share row's payload.
 */
package com.eltetor.story.cube.contracts.model.entity;

import java.io.Serializable;

public class ContractsShareItem implements Serializable {
    public int shareChannel;
}
