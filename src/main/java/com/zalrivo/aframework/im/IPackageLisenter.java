/*
 * Empty marker interface that declares nothing for implementers to provide.
 */
package com.zalrivo.aframework.im;

public interface IPackageLisenter {
}
