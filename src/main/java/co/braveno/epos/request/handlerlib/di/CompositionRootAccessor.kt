package co.braveno.epos.request.handlerlib.di

/**
 * Marker interface. Implementing it grants access to the compositionRoot extension property.
 */
interface CompositionRootAccessor
