/*
 * Handles the item use cases for beers and wines: startup, viewing and closing details, creating,
 * editing and deleting, plus resetting rating texts. Each public method posts a named task to the
 * shared use-case processor and returns at once. A task reads and writes items through the stuff
 * repo, changes fields through an item's editor that takes effect on commit, and keeps image files
 * in step through the image repo. It then pushes a fresh list to the stuff UI. Images are stored
 * under an item's id, so a new item is committed before its image is stored, and an old image is
 * removed only after the item no longer points to it.
 */
package com.dalteno.stuffcollector.usecase.crud;

import android.util.Log;

import com.dalteno.liquid.UseCaseProcessor;
import com.dalteno.stuffcollector.boundaries.crud.StuffRepo;
import com.dalteno.stuffcollector.boundaries.image.ImageRepo;
import com.dalteno.stuffcollector.core.stuff.Beer;
import com.dalteno.stuffcollector.core.stuff.Stuff;
import com.dalteno.stuffcollector.core.stuff.Wine;

import java.io.File;
import java.util.Date;
import java.util.List;

import static com.dalteno.stuffcollector.Core.getAnalytics;
import static com.dalteno.stuffcollector.Core.getImageRepo;
import static com.dalteno.stuffcollector.Core.getMigrationTool;
import static com.dalteno.stuffcollector.Core.getRatingTextRepo;
import static com.dalteno.stuffcollector.Core.getRepo;
import static com.dalteno.stuffcollector.Core.getStuffUi;
import static com.dalteno.stuffcollector.Core.getUseCaseProcessor;

public class CrudController {

	private static final String TAG = "SC:Crud";

	private final UseCaseProcessor processor = getUseCaseProcessor();

	/**
	 * Migration runs before the lists are read so the UI and the image sanitize step both see
	 * migrated data.
	 */
	public void start() {
		processor.post("Crud: start", () -> {

			StuffRepo repo = getRepo();

			getMigrationTool().migrate();

			List<Beer> beerList = repo.getAllBeer();
			List<Wine> wineList = repo.getAllWine();

			getStuffUi().showBeerList(beerList);
			getStuffUi().showWineList(wineList);

			getImageRepo().sanitize(beerList, wineList);
		});
	}

	public void viewBeerDetails(long beerId) {
		processor.post("Crud: view details of beer #" + beerId, () -> {

			Beer beer = getRepo().getBeer(beerId);
			// An unknown id is only logged; no details screen is shown.
			if (beer == null) {
				Log.e(TAG, "Item not found: #" + beerId);
				return;
			}

			getStuffUi().showBeerDetails(beer);
		});
	}

	public void viewWineDetails(long wineId) {
		processor.post("Crud: view details of wine #" + wineId, () -> {

			Wine wine = getRepo().getWine(wineId);
			if (wine == null) {
				Log.e(TAG, "Item not found: #" + wineId);
				return;
			}

			getStuffUi().showWineDetails(wine);
		});
	}

	public void closeBeerDetails(long beerId) {
		// Closing only forwards the id to the UI; the repo is not consulted.
		processor.post("Crud: close item " + beerId, () -> getStuffUi().closeBeerDetails(beerId));
	}

	public void closeWineDetails(long wineId) {
		processor.post("Crud: close item " + wineId, () -> getStuffUi().closeWineDetails(wineId));
	}

	public void createBeer(String name, float rating, String comment, String brewer, String style,
						   String country, Integer year, Float abv, File imageFile) {

		processor.post("Crud: create beer: " + name, () -> {

			StuffRepo repo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			// The item is created with the current time, then every field is set in one editor and
			// committed; the committed Stuff supplies the id used for the image.
			Stuff stuff = repo.createBeer(name, new Date()).edit()
					.setRating(rating)
					.setComment(comment)
					.setBrewer(brewer)
					.setStyle(style)
					.setCountry(country)
					.setYear(year)
					.setAbv(abv)
					.commit();

			if (imageFile != null) {

				// The image can only be stored after the commit above because it needs the new
				// item's id; the first argument is "" for beers and "wine" in the wine methods.
				String imagePath = imageRepo.storeImageForItem("", stuff.getId(), imageFile);
				// A null path leaves the item saved without an image rather than undoing the
				// creation.
				if (imagePath != null) {
					stuff.edit()
							.setImagePath(imagePath)
							.commit();
				}
			}

			// Both lists are fetched so analytics gets the beer and wine counts, but only the beer
			// list is shown.
			List<Beer> beerList = repo.getAllBeer();
			List<Wine> wineList = repo.getAllWine();

			getStuffUi().showBeerList(beerList);
			getAnalytics().logNewBeer(beerList.size(), wineList.size());
		});
	}

	public void editBeer(long beerId, String name, float rating, String comment, String brewer, String style,
						 String country, Integer year, Float abv, File imageFile) {
		processor.post("Crud: edit beer: " + beerId + " " + name, () -> {

			StuffRepo repo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			Beer beer = repo.getBeer(beerId);
			// A missing beer is ignored silently, unlike viewBeerDetails, which logs it.
			if (beer == null) return;

			// Read before the commit, because setting a new image path would replace it.
			String oldImagePath = beer.getImagePath();

			String newImagePath = null;
			if (imageFile != null) {
				// Stored before the editor is built so the new path goes into the same commit as
				// the other fields; with no file the existing path is kept.
				newImagePath = imageRepo.storeImageForItem("", beerId, imageFile);
			}

			Stuff.StuffEditor editor = beer.edit()
					.setName(name)
					.setRating(rating)
					.setComment(comment)
					.setBrewer(brewer)
					.setStyle(style)
					.setCountry(country)
					.setYear(year)
					.setAbv(abv);
			if (newImagePath != null) {
				editor.setImagePath(newImagePath);
			}
			editor.commit();

			// The old file is removed only after the commit has moved the item to the new path;
			// for example, with old path A and new path B, the commit sets B and then A is
			// removed. Nothing is removed when no new image was stored.
			if (newImagePath != null && oldImagePath != null) {
				imageRepo.removeUnusedImage(oldImagePath);
			}

			getStuffUi().showBeerList(repo.getAllBeer());
		});
	}

	public void deleteBeer(long beerId) {
		processor.post("Crud: delete beer: " + beerId, () -> {

			StuffRepo repo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			Beer beer = repo.getBeer(beerId);
			if (beer == null) return;

			// Read before delete, since the item is gone afterwards.
			String imagePath = beer.getImagePath();

			beer.delete();

			// Removed only after the item is deleted, so no stored item still refers to the file.
			if (imagePath != null) {
				imageRepo.removeUnusedImage(imagePath);
			}

			getStuffUi().showBeerList(repo.getAllBeer());
		});
	}

	public void createWine(String name, float rating, String comment, String producer, String style, String grape,
						   String sweetness, String country, Integer year, Float abv, File imageFile) {

		processor.post("Crud: create wine: " + name, () -> {

			StuffRepo repo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			// Same flow as createBeer, with the wine-only fields producer, grape and sweetness.
			Stuff stuff = repo.createWine(name, new Date()).edit()
					.setRating(rating)
					.setComment(comment)
					.setProducer(producer)
					.setStyle(style)
					.setGrape(grape)
					.setSweetness(sweetness)
					.setCountry(country)
					.setYear(year)
					.setAbv(abv)
					.commit();

			if (imageFile != null) {

				String imagePath = imageRepo.storeImageForItem("wine", stuff.getId(), imageFile);
				if (imagePath != null) {
					stuff.edit()
							.setImagePath(imagePath)
							.commit();
				}
			}

			// As in createBeer, both counts go to analytics while only the wine list is refreshed.
			List<Beer> beerList = repo.getAllBeer();
			List<Wine> wineList = repo.getAllWine();

			getStuffUi().showWineList(wineList);
			getAnalytics().logNewWine(beerList.size(), wineList.size());
		});
	}

	public void editWine(long wineId, String name, float rating, String comment, String producer, String style,
						 String grape, String sweetness, String country, Integer year, Float abv, File imageFile) {

		processor.post("Crud: edit wine: " + wineId + " " + name, () -> {
			StuffRepo repo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			Wine wine = repo.getWine(wineId);
			// A missing wine is ignored without a log entry.
			if (wine == null) return;

			String oldImagePath = wine.getImagePath();

			String newImagePath = null;
			if (imageFile != null) {
				newImagePath = imageRepo.storeImageForItem("wine", wineId, imageFile);
			}

			Stuff.StuffEditor editor = wine.edit()
					.setName(name)
					.setRating(rating)
					.setComment(comment)
					.setProducer(producer)
					.setStyle(style)
					.setGrape(grape)
					.setSweetness(sweetness)
					.setCountry(country)
					.setYear(year)
					.setAbv(abv);
			if (newImagePath != null) {
				editor.setImagePath(newImagePath);
			}
			editor.commit();

			// Same ordering as editBeer: commit the new path first, then drop the old file.
			if (newImagePath != null && oldImagePath != null) {
				imageRepo.removeUnusedImage(oldImagePath);
			}

			getStuffUi().showWineList(repo.getAllWine());
		});
	}

	public void deleteWine(long wineId) {
		processor.post("Crud: delete wine: " + wineId, () -> {
			StuffRepo repo = getRepo();
			ImageRepo imageRepo = getImageRepo();

			Wine wine = repo.getWine(wineId);
			if (wine == null) return;

			String imagePath = wine.getImagePath();

			// The image path was captured above because the item cannot be read after deletion.
			wine.delete();

			if (imagePath != null) {
				imageRepo.removeUnusedImage(imagePath);
			}

			getStuffUi().showWineList(repo.getAllWine());
		});
	}

	public void resetRatings() {
		// Only the rating texts are reset; no list is refreshed afterwards.
		processor.post("Crud: reset ratings", () -> getRatingTextRepo().resetToDefaults());
	}
}
