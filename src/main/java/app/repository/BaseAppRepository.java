/*
 * Shared base for this app's repositories, adding nothing to BaseRepository.
 */
package app.repository;

import com.solnevik.tomato.base.BaseRepository;

public class BaseAppRepository extends BaseRepository {
}
