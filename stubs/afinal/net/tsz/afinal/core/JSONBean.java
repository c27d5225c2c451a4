// Stand-in for the afinal library (net.tsz.afinal), which no package registry serves.
package net.tsz.afinal.core;

import java.io.Serializable;

/**
 * Base of beans that are exchanged and stored as JSON (FinalDb keeps every entity as one JSON
 * document). It adds no state of its own.
 */
public class JSONBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
