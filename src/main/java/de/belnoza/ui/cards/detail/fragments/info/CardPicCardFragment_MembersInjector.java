/*
 * Fills a CardPicCardFragment's two service fields from the providers given at construction.
 * injectMembers passes the picture service straight from get(), but passes the action hint
 * provider through avw.b, so the fragment's actionHintService field holds the avs result and not
 * the service itself. The static inject methods only assign fields and can also be called one at a
 * time.
 */
package de.belnoza.ui.cards.detail.fragments.info;

import de.belnoza.services.action_hint.ActionHintService;
import de.belnoza.services.cardpic.CardPicService;

import unnamed.avs;
import unnamed.avt;
import unnamed.avw;
import unnamed.bkl;

public final class CardPicCardFragment_MembersInjector implements avt<CardPicCardFragment> {
  private final bkl<CardPicService> picServiceProvider;

  private final bkl<ActionHintService> actionHintServiceProvider;

  public CardPicCardFragment_MembersInjector(bkl<CardPicService> picServiceProvider,
      bkl<ActionHintService> actionHintServiceProvider) {
    this.picServiceProvider = picServiceProvider;
    this.actionHintServiceProvider = actionHintServiceProvider;
  }

  public static avt<CardPicCardFragment> create(bkl<CardPicService> picServiceProvider, bkl<ActionHintService> actionHintServiceProvider) {
    return new CardPicCardFragment_MembersInjector(picServiceProvider, actionHintServiceProvider);
  }

  @Override
  public void injectMembers(CardPicCardFragment instance) {
    // The providers are read only here, once for each call of injectMembers, so each injected
    // fragment gets its values at that moment.
    injectPicService(instance, picServiceProvider.get());
    injectActionHintService(instance, avw.b(actionHintServiceProvider));
  }

  public static void injectPicService(CardPicCardFragment instance, CardPicService picService) {
    instance.picService = picService;
  }

  public static void injectActionHintService(CardPicCardFragment instance, avs<ActionHintService> actionHintService) {
    instance.actionHintService = actionHintService;
  }
}
