/*
 * The states in which a wizard ends.
 */
package com.torrazo.entityinterfaces.moduleext.megawizard;

public enum EMegaWizardState
{
   Finished, Canceled, Terminated
}
