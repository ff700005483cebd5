/*
 * Empty abstract base over Android Service; concrete subclasses must still implement onBind.
 */
package app.service;

import android.app.Service;

public abstract class BaseService extends Service
{
}
