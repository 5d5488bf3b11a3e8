/*
 * Subclass of Loginment that adds no behavior of its own.
 */
package com.dorbeno.npl.sns;

import org.dorbeno.NPL.Loginment;

public class CommonLoginMent extends Loginment {
}
