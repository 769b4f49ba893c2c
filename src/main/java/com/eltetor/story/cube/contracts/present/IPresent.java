/*
 * Marker interface with no methods; ConstractsListPresent implements it.
 */
package com.eltetor.story.cube.contracts.present;

public interface IPresent {
}
