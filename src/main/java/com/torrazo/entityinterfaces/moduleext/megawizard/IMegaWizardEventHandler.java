/*
 * Receives the events of a wizard.
 */
package com.torrazo.entityinterfaces.moduleext.megawizard;

public interface IMegaWizardEventHandler
{
   void processEvent(IMegaWizardEvent event);
}
