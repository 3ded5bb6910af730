/*
 * Tells the state in which a wizard ended.
 */
package com.torrazo.entityinterfaces.moduleext.megawizard;

public interface IMegaWizardEvent
{
   EMegaWizardState getState();
}
