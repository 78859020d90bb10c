/*
 * Pairs an event type with an event source, two enums that may be null, as a mutable value. Its
 * equality and hash depend on those two fields alone.
 */
package com.fm.core;

import com.fm.core.enums.MyTranslRepainterEventSource;
import com.fm.core.enums.MyTranslRepainterEventType;

import java.util.Objects;

public class MyTranslRepainterEvent
{

  //fields

  private MyTranslRepainterEventType eventType = null;
  private MyTranslRepainterEventSource eventSource = null;

  //ctor

  public MyTranslRepainterEvent()
  {
  }

  public MyTranslRepainterEvent(final MyTranslRepainterEventType eventTypeParam,
                                final MyTranslRepainterEventSource eventSource)
  {
    this.eventType = eventTypeParam;
    this.eventSource = eventSource;
  }

  //getters/setters
  public MyTranslRepainterEventType getEventType()
  {
    return eventType;
  }

  public void setEventType(final MyTranslRepainterEventType eventType)
  {
    this.eventType = eventType;
  }

  public MyTranslRepainterEventSource getEventSource()
  {
    return eventSource;
  }

  public void setEventSource(final MyTranslRepainterEventSource eventSource)
  {
    this.eventSource = eventSource;
  }

  // equals / hash

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (!(o instanceof MyTranslRepainterEvent))
    {
      return false;
    }
    MyTranslRepainterEvent that = (MyTranslRepainterEvent) o;
    // Enum constants compare by identity, so == is enough. Two events whose fields are both null
    // are equal.
    return this.getEventType() == that.getEventType() &&
           this.getEventSource() == that.getEventSource();
  }

  @Override
  public int hashCode()
  {
    // If a setter changes a field while the event sits in a hash-based collection, its hash
    // changes and lookups for it miss.
    return (Objects.hash(this.getEventType(), this.getEventSource()));
  }
}
