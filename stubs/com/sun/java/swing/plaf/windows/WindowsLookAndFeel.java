/*
 * Stand-in for the Windows look and feel, which only JDKs for Windows have: the Metal look and
 * feel under that name.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel
extends MetalLookAndFeel
{
}
